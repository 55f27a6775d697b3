/*
 * Controller in the user package, tagged through @RestModel. It provides the two paths the user
 * group counts: one echoes a validated JSON body, and one builds a form from the path.
 */
package org.zj2.lite.example.user;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.zj2.lite.service.annotation.RestModel;

@RestModel(name = "User", description = "User accounts")
@RestController
public class UserController {
    @PostMapping("/users")
    public UserForm createUser(@Valid @RequestBody UserForm form) {
        return form;
    }

    @GetMapping("/users/{name}")
    public UserForm getUser(@PathVariable String name) {
        UserForm form = new UserForm();
        form.setName(name);
        return form;
    }
}
