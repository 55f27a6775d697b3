/*
 * CRUD repository for Book. The tests expect the /books and /books/{id} paths to come from it.
 */
package org.zj2.lite.example.book;

import org.springframework.data.repository.CrudRepository;

public interface BookRepository extends CrudRepository<Book, String> {
}
