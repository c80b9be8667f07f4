package ixnetra;

/**
 * 用于传递查询参数的辅助类
 */
public class AuthParam {

    //参数对的kind,取值范围为：1,整型2,浮点3,字符串4,长整型
    private int kind = 0;
    //参数对的key
    private int key;
    //参数对的值
    private int intValue;

    /**
     * No constructor sets this, so kind 2 is never produced here and this stays 0.
     */
    private float floatValue;

    private String stringValue;

    private long longValue;

    /**
     * 创建整型参数对
     *
     * @param key 参数的key
     * @param val 整型值
     */
    public AuthParam(int key, int val) {
        this.key = key;
        this.intValue = val;
        // Kind codes 1, 3 and 4 must match the order createRemoteParams tests when choosing the
        // reflected constructor.
        this.kind = 1;
    }

    /**
     * 创建长整型参数对
     *
     * @param key 参数的key
     * @param val 长整型值
     */
    public AuthParam(int key, long val) {
        this.key = key;
        this.longValue = val;
        this.kind = 4;
    }

    /**
     * 创建字符串参数对
     *
     * @param key 参数的key
     * @param val 字符串值
     */
    public AuthParam(int key, String val) {
        this.key = key;
        this.stringValue = val;
        this.kind = 3;
    }

    public int getKey() {
        return key;
    }

    public int getKind() {
        return this.kind;
    }

    public int getIntValue() {
        return intValue;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public long getLongValue() {
        return longValue;
    }

}
