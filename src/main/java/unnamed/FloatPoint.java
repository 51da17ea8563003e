/*
 * Mutable float point drawn from a shared pool of capacity 256. obtain takes an instance and
 * overwrites x and y; recycle hands it back. Its fields are public and instances are reused, so a
 * point must not be touched after recycle. Equality compares both coordinates exactly.
 */
package unnamed;

public final class FloatPoint extends ObjectPool.Poolable {
    private static ObjectPool<FloatPoint> pool =
            ObjectPool.create(256,new FloatPoint(0,0));

    static{
        pool.setFactor(0.5f);
    }

    public static FloatPoint obtain(float x,float y){
        FloatPoint pt = pool.acquire();
        pt.x = x;
        pt.y = y;
        return pt;
    }

    public static void recycle(FloatPoint pt) {
        pool.release(pt);
    }

    public FloatPoint() {
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float x;
    public float y;

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(this == obj) {
            return true;
        }

        if(obj instanceof FloatPoint){
            FloatPoint p2 = (FloatPoint)obj;
            return (x == p2.x) && (y == p2.y);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the bit patterns, so swapped coordinates such as (1,2) and (2,1) share a hash.
        return Float.floatToIntBits(x) ^ Float.floatToIntBits(y);
    }

    @Override
    protected ObjectPool.Poolable createInstance() {
        // Factory override returning a new point at (0,0).
        return new FloatPoint(0,0);
    }

    public String toString() { return x + "x" + y; }
}
