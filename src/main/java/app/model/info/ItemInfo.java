/*
 * Holds a mutable value with a code, a sort value, a title and a summary, and performs no
 * validation or ordering.
 */
package app.model.info;

public class ItemInfo {

    public ItemInfo(int code, int sort, String title, String summary) {
        this.code = code;
        this.sort = sort;
        this.title = title;
        this.summary = summary;
    }

    /**
     * Leaves code and sort at 0, and title and summary null, until the setters are called.
     */
    public ItemInfo() {
    }

    /**
     * Static factory that builds an instance through the four-argument constructor, with the
     * arguments in the same order.
     */
    public static ItemInfo of(int code, int sort, String title, String summary) {
        return new ItemInfo(code, sort, title, summary);
    }

    /**
     * The sort value is stored as given. Nothing in this class compares or orders instances by it.
     */
    private int code;
    private int sort;
    private String title;
    private String summary;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
