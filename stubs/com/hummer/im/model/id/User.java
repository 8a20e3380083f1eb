// Stand-in for the Hummer IM SDK (not part of this module): a user id.
package com.hummer.im.model.id;

public class User implements Identifiable {
    private final long id;

    public User(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    /** A user without an account id. */
    public boolean isAnonymous() {
        return id <= 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof User && ((User) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "User{" + id + "}";
    }
}
