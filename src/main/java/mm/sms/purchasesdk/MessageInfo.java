/*
 * Pairs a title with a description; ResultMessages stores one per result code and reads only the
 * description.
 */
package mm.sms.purchasesdk;

/**
 * 消息实体类
 */
public class MessageInfo {

    /** 消息标题 */
    public String title;

    /** 消息描述 */
    public String description;

    public MessageInfo(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
