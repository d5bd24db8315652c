// Part of the Freshchat SDK stand-in (see Freshchat.java).
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    private String firstName;
    private String email;
    private String phone;

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Joins both with a space; the Freshchat SDK stores them separately.
     */
    public FreshchatUser setPhone(String countryCode, String number) {
        phone = countryCode + " " + number;
        return this;
    }

    @Override
    public String toString() {
        return firstName + " <" + email + "> " + phone;
    }
}
