/*
 * Entity stored by the map repository. @Id marks id as the key, which is why the repository is
 * keyed by String.
 */
package org.zj2.lite.example.book;

import org.springframework.data.annotation.Id;

public class Book {
    @Id
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
