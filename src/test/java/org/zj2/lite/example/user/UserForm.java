/*
 * Request and response body. The tests expect its name constraints, non-blank and at most 20
 * characters, to appear in the schema as required and maxLength.
 */
package org.zj2.lite.example.user;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

public class UserForm {
    @NotBlank
    @Size(max = 20)
    private String name;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
