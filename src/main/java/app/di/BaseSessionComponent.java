package app.di;

/**
 * No members; subclasses must implement both t8.c_2.b_2 and w8.a_2.
 */
public abstract class BaseSessionComponent implements t8.c_2.b_2, w8.a_2 {
}
