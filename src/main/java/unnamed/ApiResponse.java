package unnamed;

/**
 * The outcome of a request: its data when the server answered, or a failure.
 */
public class ApiResponse<T> {

    private final boolean success;
    private final T data;

    private ApiResponse(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public static <T> ApiResponse<T> success(T data) {
        return new ApiResponse<>(true, data);
    }

    public static <T> ApiResponse<T> failure() {
        return new ApiResponse<>(false, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
