/*
 * Carries four integer on/off switches and lets Android parcel them. writeToParcel and the Parcel
 * constructor move the four ints in the same fixed order, CREATOR rebuilds instances, and toString
 * prints all four values.
 */
package com.garlatro.mmdealer.model.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSettingModel implements Parcelable {


    /**
     * on_off_im : 0 //[0开启，1关闭]是否接收IM消息
     * on_off_system : 0 //[0开启，1关闭]是否接收系统消息
     * on_off_interactive : 0 //[0开启，1关闭]
     * on_off_interactive在收到tcp推送的时候进行判断，开启则发消息给用户，关闭则不处理。
     * 收到的数据格式{"type": "4", "msg": "message_content", "send_uid": 123, "send_uname":
     * "示例用户","msg_id": "message_id","count": "xxx"} 根据msg_id排重
     * on_off_recommended : 0 //[0开启，1关闭] 推荐车源是否发送系统消息
     * on_off_recommended的作用在收到tcp推送的时候进行判断，开启则发消息给用户，关闭则不处理。
     */

    private int on_off_im;
    private int on_off_system;
    private int on_off_interactive;
    private int on_off_recommended;

    public int getOn_off_im() {
        return on_off_im;
    }

    public void setOn_off_im(int on_off_im) {
        this.on_off_im = on_off_im;
    }

    public int getOn_off_system() {
        return on_off_system;
    }

    public void setOn_off_system(int on_off_system) {
        this.on_off_system = on_off_system;
    }

    public int getOn_off_interactive() {
        return on_off_interactive;
    }

    public void setOn_off_interactive(int on_off_interactive) {
        this.on_off_interactive = on_off_interactive;
    }

    public int getOn_off_recommended() {
        return on_off_recommended;
    }

    public void setOn_off_recommended(int on_off_recommended) {
        this.on_off_recommended = on_off_recommended;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints are read back in this order, so swapping two lines here without swapping them
        // in the constructor would exchange those settings; for example, on_off_im's value would
        // land in on_off_system.
        dest.writeInt(this.on_off_im);
        dest.writeInt(this.on_off_system);
        dest.writeInt(this.on_off_interactive);
        dest.writeInt(this.on_off_recommended);
    }

    /**
     * A new instance has all four switches at 0 until setters run.
     */
    public UserSettingModel() {
    }

    protected UserSettingModel(Parcel in) {
        this.on_off_im = in.readInt();
        this.on_off_system = in.readInt();
        this.on_off_interactive = in.readInt();
        this.on_off_recommended = in.readInt();
    }

    /**
     * Android finds this public static CREATOR by name to rebuild a UserSettingModel from a
     * parcel.
     */
    public static final Parcelable.Creator<UserSettingModel> CREATOR = new Parcelable.Creator<UserSettingModel>() {
        @Override
        public UserSettingModel createFromParcel(Parcel source) {
            return new UserSettingModel(source);
        }

        @Override
        public UserSettingModel[] newArray(int size) {
            return new UserSettingModel[size];
        }
    };

    @Override
    public String toString() {
        // Produces text such as UserSettingModel{on_off_im=0, on_off_system=1,
        // on_off_interactive=0, on_off_recommended=0}.
        return "UserSettingModel{" +
                "on_off_im=" + on_off_im +
                ", on_off_system=" + on_off_system +
                ", on_off_interactive=" + on_off_interactive +
                ", on_off_recommended=" + on_off_recommended +
                '}';
    }
}
