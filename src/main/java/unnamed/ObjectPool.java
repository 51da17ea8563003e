/*
 * A stack of reusable objects. acquire pops the top item, refilling from the template first when
 * the pool is empty. release pushes an item back, doubling the array when it is full. The
 * constructor prefills the whole capacity because factor starts at 1.
 */
package unnamed;

/**
 * 对象池：取用时复用已归还的对象，池空时按模板补充新对象
 */
public class ObjectPool<T extends ObjectPool.Poolable> {

    private Object[] objects;
    private int count;
    private final T template;
    private float factor = 1f;

    public abstract static class Poolable {

        protected abstract Poolable createInstance();
    }

    private ObjectPool(int capacity, T template) {
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity must be greater than 0");
        }
        this.objects = new Object[capacity];
        this.template = template;
        refill(factor);
    }

    public static synchronized <T extends Poolable> ObjectPool<T> create(int capacity, T template) {
        return new ObjectPool<>(capacity, template);
    }

    // part of the capacity filled when the pool runs empty (0..1)
    public void setFactor(float factor) {
        this.factor = Math.max(0f, Math.min(1f, factor));
    }

    @SuppressWarnings("unchecked")
    private void refill(float percent) {
        // Example: capacity 10 with factor 0.25 makes 2 new objects; at least one is made even at
        // factor 0.
        int n = Math.max(1, (int) (objects.length * percent));
        for (int i = 0; i < n && count < objects.length; i++) {
            objects[count++] = template.createInstance();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized T acquire() {
        if (count == 0) {
            refill(factor);
        }
        // refill adds at least one object whenever count is 0, so this index is never negative.
        T result = (T) objects[--count];
        objects[count] = null;
        return result;
    }

    public synchronized void release(T object) {
        // Releasing beyond capacity grows the array, and later refills then size themselves by the
        // grown length.
        if (count >= objects.length) {
            Object[] bigger = new Object[objects.length * 2];
            System.arraycopy(objects, 0, bigger, 0, objects.length);
            objects = bigger;
        }
        objects[count++] = object;
    }
}
