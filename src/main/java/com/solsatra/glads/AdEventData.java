/*
 * Holds the fields of one ad tracking event and renders them as a semicolon-separated key:value
 * string; BannerHideAndTrackTask fills one and hands it to GLAds.trackEvent.
 */
package com.solsatra.glads;

final class AdEventData
{
    public int campaignId;
    public int eventId;
    public int interaction;
    public int interruptReason;
    public int creativeId;
    public int locationId;
    public int timeSpent;
    public String adType;
    public String additionalParams;

    /**
     * Both strings start empty, so toString prints an empty value rather than "null" for any
     * string left unassigned.
     */
    AdEventData()
    {
        adType = "";
        additionalParams = "";
    }

    @Override
    public final String toString()
    {
        // Example: campaignId 7, adType "banner" and all else default give "campaignID:7;
        // eventID:0; interaction:0; interrupt_reason:0; creative_id:0; location_id:0;
        // time_spent:0; ad_type:banner; additional_params:; " with a trailing space.
        return "campaignID:" + Integer.toString(campaignId) +
                ";" +
                " eventID:" + Integer.toString(eventId) +
                ";" +
                " interaction:" + Integer.toString(interaction) +
                ";" +
                " interrupt_reason:" + Integer.toString(interruptReason) +
                ";" +
                " creative_id:" + Integer.toString(creativeId) +
                ";" +
                " location_id:" + Integer.toString(locationId) +
                ";" +
                " time_spent:" + Integer.toString(timeSpent) +
                ";" +
                " ad_type:" + adType +
                ";" +
                " additional_params:" + additionalParams +
                "; ";
    }
}
