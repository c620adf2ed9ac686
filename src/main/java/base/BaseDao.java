package base;

/**
 * Base of the DAOs: the insert every DAO offers (INSERT OR REPLACE, returning the new row id).
 */
public abstract class BaseDao<T> {
    public abstract Long insert(T value);
}
