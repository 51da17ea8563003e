/*
 * Holds the fields of one ad event and turns them into a JSON object for the UROI report. Values
 * are set through the fluent Builder and copied into final fields by build(). toJson writes enums
 * by their constant names. Unset or null fields are left out of the JSON, since org.json's put
 * with a null value removes the key. show is always written and defaults to false.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import org.json.JSONException;
import org.json.JSONObject;

/** One ad event for the UROI statistics: which ad, what happened, on which network and at what price. */
public final class UroiEventBuilder {

    /**
     * Assigned once from the Builder, so an event's fields don't change after build().
     */
    final String adId;
    final UROIAdEnum.Operate operate;
    final UROIAdEnum.ADN adn;
    final boolean show;
    final String source;
    final String sdkVersion;
    final String hashedId;
    final UROIAdEnum.UnionType unionType;
    final String price;

    private UroiEventBuilder(Builder builder) {
        adId = builder.adId;
        operate = builder.operate;
        adn = builder.adn;
        show = builder.show;
        source = builder.source;
        sdkVersion = builder.sdkVersion;
        hashedId = builder.hashedId;
        unionType = builder.unionType;
        price = builder.price;
    }

    /**
     * Builds a new object on each call. For example, an event built with only setAdId("x") and
     * setShow(true) gives {"ad_id":"x","show":true}.
     */
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ad_id", adId);
            // The null check keeps an unset enum from throwing a NullPointerException on name().
            json.put("operate", operate == null ? null : operate.name());
            json.put("adn", adn == null ? null : adn.name());
            json.put("show", show);
            json.put("source", source);
            json.put("sdk_version", sdkVersion);
            json.put("hashed_id", hashedId);
            json.put("union_type", unionType == null ? null : unionType.name());
            json.put("price", price);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed, and the object filled so far is still
            // returned.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Mutable and without locking; each setter returns this for chaining. Calling build() again
     * copies the current values into another independent event.
     */
    public static final class Builder {
        private String adId;
        private UROIAdEnum.Operate operate;
        private UROIAdEnum.ADN adn;
        private boolean show;
        private String source;
        private String sdkVersion;
        private String hashedId;
        private UROIAdEnum.UnionType unionType;
        private String price;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public Builder setShow(boolean show) {
            this.show = show;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setHashedId(String hashedId) {
            this.hashedId = hashedId;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        /**
         * Passes the whole builder to the private constructor, which is the only way to create an
         * event.
         */
        public UroiEventBuilder build() {
            return new UroiEventBuilder(this);
        }
    }
}
