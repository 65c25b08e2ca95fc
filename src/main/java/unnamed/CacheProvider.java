package unnamed;

public interface CacheProvider
{
    ResultMarker<?> getStore();
}
