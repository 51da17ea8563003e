package unnamed;

public interface Filter<T> {
    /**
     * @return 返回false时代表不接受
     * 返回true时代表接受
     **/
    boolean test(T target);
}
