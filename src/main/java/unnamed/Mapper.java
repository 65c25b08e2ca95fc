package unnamed;

public interface Mapper<T, R> {
    R map(T value);
}
