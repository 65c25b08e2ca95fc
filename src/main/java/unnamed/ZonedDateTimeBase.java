package unnamed;

/**
 * 带时区的日期时间的基类。
 *
 * @param <D>  日期的ChronoDateBase类型
 */
public abstract class ZonedDateTimeBase<D extends ChronoDateBase> extends TemporalBase implements Comparable<ZonedDateTimeBase<?>> {
    public ZonedDateTimeBase() {
        super(false, 1);
    }

    @Override
    public ZonedDateTimeBase minus(long amount, StandardUnit unit) {
        return getDate().getChronology().ensureZoned(super.minus(amount, unit));
    }

    @Override
    public abstract ZonedDateTimeBase<D> plus(long amountToAdd, DateTimeUnit unit);

    @Override
    public ZonedDateTimeBase<D> adjustWith(DateTimeAdjuster adjuster) {
        return getDate().getChronology().ensureZoned(adjuster.adjust(this));
    }

    @Override
    public abstract ZonedDateTimeBase withFieldValue(long newValue, SessionOps field);

    public abstract ZonedDateTimeBase<D> withZone(Zone zone);

    /**
     * 得到这个对象的日期部分
     *
     * @see #getTime()
     */
    public D getDate() {
        return getLocalDateTime().toLocalDate();
    }

    /**
     * 得到这个对象的时间部分
     *
     * @see #getDate()
     */
    public TimeOfDay getTime() {
        return getLocalDateTime().toLocalTime();
    }

    abstract public LocalDateTimeBase<D> getLocalDateTime();

    /**
     * 返回一个int值表示这个时间字段的值
     *
     * @throws FieldValueException 纪元秒字段无法用int表示
     */
    @Override
    public int getInt(SessionOps field) {
        if (field instanceof DateTimeField) {
            switch ((DateTimeField) field) {
                case INSTANT_SECONDS:
                    throw new FieldValueException(StringHelper.concat("Field too large for an int: ", field));
                case OFFSET_SECONDS:
                    return getOffset().totalSeconds;
            }
            return getLocalDateTime().getInt(field);
        }
        return super.getInt(field);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> R query(DateTimeQuery<R> querier) {
        if (querier != DateTimeQueries.ZONE_ID && querier != DateTimeQueries.ZONE) {
            if (querier == DateTimeQueries.CHRONOLOGY) {
                return (R) getDate().getChronology();
            }
            if (querier == DateTimeQueries.PRECISION) {
                return (R) StandardUnit.NANOS;
            }
            if (querier == DateTimeQueries.OFFSET) {
                return (R) getOffset();
            }
            if (querier == DateTimeQueries.LOCAL_DATE) {
                return (R) CalendarDate.ofEpochDay(getDate().toEpochDay());
            }
            if (querier == DateTimeQueries.LOCAL_TIME) {
                return (R) getTime();
            }
            return (R) super.query(querier);
        }
        return (R) getZone();
    }

    @Override
    public ValueRange range(SessionOps t) {
        if (t instanceof DateTimeField) {
            DateTimeField field = (DateTimeField) t;
            switch (field) {
                case INSTANT_SECONDS:
                case OFFSET_SECONDS: {
                    return field.range;
                }
            }
            return getLocalDateTime().range(t);
        }
        return t.getRange(this);
    }

    /**
     * 先比较纪元秒，再依次比较纳秒、本地日期时间、时区ID和历法ID。
     *
     * @param other 比较的另一个对象
     * @return 相等为0, 小于为负数, 大于为正数
     */
    @Override
    public final int compareTo(ZonedDateTimeBase<?> other) {
        int cmp = AccountUtils.compareLongs(toEpochSecond(), other.toEpochSecond());
        if (cmp == 0) {
            cmp = getTime().nano - other.getTime().nano;
            if (cmp == 0) {
                cmp = getLocalDateTime().compareTo(other.getLocalDateTime());
                if (cmp == 0) {
                    cmp = getZone().getId().compareTo(other.getZone().getId());
                    if (cmp == 0) {
                        CalendarSystem c1 = getDate().getChronology();
                        CalendarSystem c2 = other.getDate().getChronology();
                        cmp = c1.getId().compareTo(c2.getId());
                    }
                }
            }
        }
        return cmp;
    }

    abstract public Zone getZone();

    /**
     * 获取当前的偏移量
     *
     * @see #getZone()
     */
    public abstract TimeOffset getOffset();

    /**
     * 通过compareTo判断两个对象是否相等。
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ZonedDateTimeBase &&
                compareTo((ZonedDateTimeBase) obj) == 0;
    }

    @Override
    public long getLong(SessionOps field) {
        if (field instanceof DateTimeField) {
            switch ((DateTimeField) field) {
                case INSTANT_SECONDS:
                    return toEpochSecond();
                case OFFSET_SECONDS:
                    return getOffset().totalSeconds;
            }
            return getLocalDateTime().getLong(field);
        }
        return field.getTimestamp(this);
    }

    public final long toEpochSecond() {
        long epochDay = getDate().toEpochDay();
        long secs = epochDay * 86400 + getTime().toSecondOfDay();
        secs -= getOffset().totalSeconds;
        return secs;
    }

    @Override
    public int hashCode() {
        return getLocalDateTime().hashCode() ^ getOffset().totalSeconds ^ (Integer.rotateLeft(getZone().hashCode(), 3));
    }

    @Override
    public String toString() {
        String str = getLocalDateTime().toString() + getOffset().id;
        if (getOffset() != getZone()) {
            str += '[' + getZone().toString() + ']';
        }
        return str;
    }

}
