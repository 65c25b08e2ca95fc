package unnamed;

public abstract class ChronoDateBase extends DefaultTemporal implements DateAdjuster, Comparable<ChronoDateBase> {
    public ChronoDateBase() {
        super(false, 1);
    }

    @Override
    public TemporalValue adjustInto(TemporalValue temporal) {
        return temporal.with(toEpochDay(), DateTimeField.EPOCH_DAY);
    }

    public ZonelessDateTime<?> atTime(TimeOfDay time) {
        return new ZonelessDateTimeImpl<>(this, time);
    }

    @Override
    public int compareTo(ChronoDateBase ChronoDateBase) {
        int s = AccountUtils.compareLongs(toEpochDay(), ChronoDateBase.toEpochDay());
        return s == 0 ? getChronology().getId().compareTo(ChronoDateBase.getChronology().getId()) : s;
    }

    public abstract CalendarSystem getChronology();

    public CalendarEra getEra() {
        return getChronology().eraOf(get(DateTimeField.ERA));
    }

    @Override
    public boolean isSupported(DateField field) {
        if (field instanceof DateTimeField) {
            return ((DateTimeField) field).isDateBased();
        }
        return field != null && field.isSupportedBy(this);
    }

    public ChronoDateBase plusWithChronology(long amount, DateTimeUnit unit) {
        return getChronology().ensureDate(super.plus(amount, unit));
    }

    @Override
    public <R> R query(DateQuery<R> query) {
        return query == DateQueries.CHRONOLOGY ? (R) getChronology() : query == DateQueries.PRECISION ? (R) StandardUnit.DAYS : query == DateQueries.LOCAL_DATE ? (R) CalendarDate.ofEpochDay(toEpochDay()) : (query == DateQueries.LOCAL_TIME || query == DateQueries.ZONE || query == DateQueries.ZONE_ID || query == DateQueries.OFFSET) ? null : (R) super.query(query);
    }

    @Override
    public abstract ChronoDateBase with(long value, DateField field);

    @Override
    public TemporalValue plus(long amount, DateTimeUnit unit) {
        return plusWithChronology(amount, unit);
    }

    public ChronoDateBase adjustDate(DateAmount amount) {
        return getChronology().ensureDate(amount.applyTo(this));
    }

    @Override
    public ChronoDateBase adjustTo(DateAdjuster adjuster) {
        return getChronology().ensureDate(adjuster.adjustInto(this));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ChronoDateBase) {
            return compareTo((ChronoDateBase) obj) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        long epochDay = toEpochDay();
        return getChronology().hashCode() ^ ((int) (epochDay ^ (epochDay >>> 32)));
    }

    public abstract ChronoDateBase plusUnitUnchecked(long amount, DateTimeUnit unit);

    public long toEpochDay() {
        return getLong(DateTimeField.EPOCH_DAY);
    }

    @Override
    public String toString() {
        long yearOfEra = getLong(DateTimeField.YEAR_OF_ERA);
        long month = getLong(DateTimeField.MONTH_OF_YEAR);
        long day = getLong(DateTimeField.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder(30);
        sb.append(getChronology().getId());
        sb.append(" ");
        sb.append(getEra());
        sb.append(" ");
        sb.append(yearOfEra);
        sb.append(month < 10 ? "-0" : "-");
        sb.append(month);
        sb.append(day < 10 ? "-0" : "-");
        sb.append(day);
        return sb.toString();
    }

    @Override
    public TemporalValue plusOn(long amount, DateTimeUnit unit) {
        return plusUnitUnchecked(amount, unit);
    }
}
