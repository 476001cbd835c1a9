package app.manager;

/**
 * 未读消息总数，首页和消息页的角标读取它
 */
public class MessageNumberManager {
    private static MessageNumberManager instance;
    private int totalCount;

    private MessageNumberManager() {
    }

    public static synchronized MessageNumberManager getInstance() {
        if (instance == null) {
            instance = new MessageNumberManager();
        }
        return instance;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
