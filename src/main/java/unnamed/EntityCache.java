/*
 * Declares a cache of entities kept per entity class and found by key, with re-keying through
 * updateId and per-class clearing.
 */
package unnamed;

public interface EntityCache {
   <T> void registerClass(Class<T> entityClass);

   <T, ID> T get(Class<T> entityClass, ID key);

   <T, ID> void put(Class<T> entityClass, ID key, T entity);

   <T, ID> void remove(Class<T> entityClass, ID key);

   <T, ID> T updateId(Class<T> entityClass, ID oldId, ID newId);

   <T> void clear(Class<T> entityClass);
}
