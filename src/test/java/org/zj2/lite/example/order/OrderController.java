/*
 * Minimal controller in the order package. Its single GET path is the only path that the order and
 * default groups expect.
 */
package org.zj2.lite.example.order;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrderController {
    @GetMapping("/orders/{id}")
    public Map<String, String> getOrder(@PathVariable String id) {
        return Map.of("id", id, "status", "NEW");
    }
}
