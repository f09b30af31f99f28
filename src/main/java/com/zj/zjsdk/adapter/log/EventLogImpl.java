/*
 * Turns an EventLog into one JSON object text for the server, holding the platform and the ids
 * plus the ordered events array.
 */
package com.zj.zjsdk.adapter.log;

import org.json.JSONObject;

public class EventLogImpl extends EventLog {

    public EventLogImpl(String platform, String posId) {
        super(platform, posId);
    }

    @Override
    public synchronized String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platform).put("posId", posId).put("zjPm", zjPm).put("zjPosId", zjPosId)
                    .put("userId", userId).put("adType", adType).put("events", events);
        } catch (Exception ignored) {
            // the keys are literals: put does not fail
        }
        return json.toString();
    }
}
