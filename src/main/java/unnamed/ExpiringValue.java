/*
 * Pairs a string value and a code with an expiry time fixed at construction.
 */
package unnamed;

// 过期本地缓存
class ExpiringValue {

    public String value;
    public int code;
    public long expireTime;

    public ExpiringValue(String value, int code) {
        this.value = value;
        this.code = code;
        // Expiry is 86,400,000 ms (one day) after creation and fits in int.
        this.expireTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000);
    }

    @Override
    public String toString() {
        return "ValueData{" +
                "value='" + value + '\'' +
                ", code=" + code +
                ", expired=" + expireTime +
                '}';
    }
}
