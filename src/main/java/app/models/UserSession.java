/*
 * An immutable record of the signed-in user's id, name, email and phone, all strings set once in
 * the constructor. It is Serializable, with a fixed serialVersionUID.
 */
package app.models;

import java.io.Serializable;

/**
 * The signed-in user.
 */
public class UserSession implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String id, name, email, phone;

    public UserSession(String id, String name, String email, String phone) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
