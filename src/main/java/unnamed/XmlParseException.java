package unnamed;

import org.xml.sax.SAXException;

/**
 * 解析XML时发生错误。
 */
public final class XmlParseException extends SAXException {
    /**
     * @param message 错误消息。
     */
    public XmlParseException(String message) {
        super(message);
    }

    /**
     * 构造一个带有信息和一个嵌套异常的XML异常。
     *
     * @param message 错误消息。
     * @param exception 这个原因的异常。
     */
    public XmlParseException(String message, Exception exception) {
        super(message, exception);
    }
}
