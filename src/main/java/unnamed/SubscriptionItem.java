/*
 * Holds one plan as Gson reads it from JSON, with each @SerializedName naming the key its field is
 * filled from. Every value, price and period included, stays a string, so callers must parse them.
 * The getters only return the fields, which are also public.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A plan that can be bought; period_interval is "Days" for a trial, otherwise months.
 */
public class SubscriptionItem {

    @SerializedName("id")
    public String id;

    @SerializedName("price")
    public String price;

    @SerializedName("period")
    public String period;

    @SerializedName("period_interval")
    public String periodInterval;

    @SerializedName("description")
    public String description;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getPeriod() {
        return period;
    }

    public String getPeriodInterval() {
        return periodInterval;
    }

    public String getDescription() {
        return description;
    }
}
