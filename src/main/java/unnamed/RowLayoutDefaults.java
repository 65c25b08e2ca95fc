package unnamed;

public final class RowLayoutDefaults extends RowLayoutBase {}
