/*
 * User profile with an id, nick, type, token, avatar and a consumption count, converted to and
 * from JSON using the same six keys. fromJson does not throw: empty input or malformed JSON yields
 * an instance with null strings and zero consumption. Missing keys become empty strings or 0
 * through optString and optInt. isEmpty treats a user without a userId as absent, so parse
 * failures and blank profiles look the same to callers.
 */
package app.login.ui;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
    public String type;
    public String userId;
    public String nick;
    public String token;
    public String avatar;
    public int consumption;

    public UserInfo() {
    }

    public UserInfo(String userId, String nick, String type, String token, String avatar, int consumption) {
        this.userId = userId;
        this.nick = nick;
        this.type = type;
        this.token = token;
        this.avatar = avatar;
        this.consumption = consumption;
    }

    public static UserInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return new UserInfo();
        } else {
            try {
                JSONObject data = new JSONObject(json);
                // Example: {"userId":"7"} gives userId "7", the other strings empty and
                // consumption 0, so isEmpty returns false.
                return new UserInfo(data.optString("userId"), data.optString("nick"),
                        data.optString("type"), data.optString("token"),
                        data.optString("avatar"), data.optInt("consumption"));
            } catch (JSONException e) {
                return new UserInfo();
            }
        }
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getNick() {
        return this.nick;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final int getConsumption() {
        return this.consumption;
    }

    public final boolean isEmpty() {
        return TextUtils.isEmpty(this.userId);
    }

    /**
     * Any exception yields an empty string, which fromJson turns back into an empty user.
     */
    public final String toJson() {
        try {
            JSONObject data = new JSONObject();
            data.put("userId", this.userId);
            data.put("nick", this.nick);
            data.put("type", this.type);
            data.put("token", this.token);
            data.put("avatar", this.avatar);
            data.put("consumption", this.consumption);
            return data.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public final String toString() {
        return "UserInfo{userId='" + this.userId + '\'' + ", nick='" + this.nick + '\'' + 
                ", type='" + this.type + '\'' + ", token='" + this.token + '\'' + 
                ", avatar='" + this.avatar + '\'' + ", consumption=" + this.consumption + '}';
    }
}
