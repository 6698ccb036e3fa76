/*
 * Serializable snapshot of a logged-in user. The id, nick, type and token are fixed at
 * construction, while the access token starts null and is set later through setAccessToken.
 */
package app.login.model;

import java.io.Serializable;

public class LoginUser implements Serializable {

    private String accessToken;
    private String userId;
    private String nick;
    private String type;
    private String token;

    public LoginUser(String userId, String nick, String type, String token) {
        this.userId = userId;
        this.nick = nick;
        this.type = type;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getToken() {
        return token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The access token is the only mutable field, and toString shows null until this is called.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getType() {
        return type;
    }

    /**
     * Prints every field, both tokens included, on one line.
     */
    @Override
    public String toString() {
        return "HykbUser{" +
                "userId='" + userId + '\'' +
                ", nick='" + nick + '\'' +
                ", type='" + type + '\'' +
                ", token='" + token + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
