package unnamed;

/**
 * Any comparison with a different TypedKey, and any hash, throws.
 */
public final class TypedKey<L>
{
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if ((paramObject instanceof TypedKey))
    {
      throw null;
    }
    return false;
  }

  @Override
  public final int hashCode()
  {
    System.identityHashCode(null);
    throw null;
  }
}
