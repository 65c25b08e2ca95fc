package unnamed;

public abstract class ChronoDateTime<D extends ChronoDateBase> extends TemporalBase implements DateTimeAdjuster, Comparable<ChronoDateTime<?>> {
    public ChronoDateTime() {
        super(false, 1);
    }

    @Override
    public DateTimeValue adjustInto(DateTimeValue temporal) {
        // The date is set through EPOCH_DAY first, then the time through NANO_OF_DAY, as two
        // separate with calls.
        temporal = temporal.with(toLocalDate().toEpochDay(), DateTimeField.EPOCH_DAY);
        return temporal.with(toLocalTime().toNanoOfDay(), DateTimeField.NANO_OF_DAY);
    }

    public abstract ZonedDateTimeBase<D> atZone(ZoneIdentifier zoneIdentifer);

    @Override
    public int compareTo(ChronoDateTime<?> chronoDateTimeBase) {
        // Compares date, then time, then chronology id. Equal local values in different calendars
        // still compare as nonzero.
        int compareTo = toLocalDate().compareTo(chronoDateTimeBase.toLocalDate());
        if (compareTo == 0) {
            compareTo = toLocalTime().compareTo(chronoDateTimeBase.toLocalTime());
            if (compareTo == 0) {
                CalendarSystem chronology = toLocalDate().getChronology();
                CalendarSystem otherChronology = chronoDateTimeBase.toLocalDate().getChronology();
                return chronology.getId().compareTo(otherChronology.getId());
            }
        }
        return compareTo;
    }

    @Override
    public ChronoDateTime plusUnit(long amount, DateTimeUnit unit) {
        // The result is passed back through this date's chronology, so it stays in the same
        // calendar system.
        return toLocalDate().getChronology().ensureDateTime(super.plusUnit(amount, unit));
    }

    @Override
    public abstract ChronoDateTime<D> plus(long amount, UnitType temporalUnit);

    public final long toEpochSecond(UtcOffset zoneOffsetAltered) {
        AccountUtils.requireNonNull(zoneOffsetAltered, "offset");
        // The offset is subtracted to reach UTC. For example, epoch day 1, second of day 3600 and
        // offset +3600 give 86400 + 3600 - 3600 = 86400.
        return (toLocalDate().toEpochDay() * 86400L) + toLocalTime().toSecondOfDay() - zoneOffsetAltered.totalSeconds;
    }

    public abstract D toLocalDate();

    public abstract ClockTime toLocalTime();

    @Override
    public boolean equals(Object obj) {
        // Equality follows compareTo, so objects must also share a chronology id.
        return this == obj || (obj instanceof ChronoDateTime && compareTo((ChronoDateTime<?>) obj) == 0);
    }

    @Override
    public abstract ChronoDateTime<D> with(long newValue, FieldType temporalField);

    public ChronoDateTime adjustTo(CalendarDate adjuster) {
        return toLocalDate().getChronology().ensureDateTime(adjuster.adjustInto(this));
    }

    @Override
    public int hashCode() {
        // Chronology is not part of the hash.
        return toLocalDate().hashCode() ^ toLocalTime().hashCode();
    }

    @Override
    public <R> R query(DateTimeQuery<R> query) {
        Object result = null;
        if (query == DateTimeQueries.CHRONOLOGY) {
            result = toLocalDate().getChronology();
        } else if (query == DateTimeQueries.PRECISION) {
            result = DateTimeUnit.NANOS;
        } else if (query == DateTimeQueries.LOCAL_DATE) {
            // The date is returned as a CalendarDate built from the epoch day, whatever this
            // object's chronology is.
            result = CalendarDate.ofEpochDay(toLocalDate().toEpochDay());
        } else if (query == DateTimeQueries.LOCAL_TIME) {
            result = toLocalTime();
        } else if (query == DateTimeQueries.ZONE || query == DateTimeQueries.ZONE_ID || query == DateTimeQueries.OFFSET) {
            return null;
        } else {
            return (R) super.query(query);
        }
        return (R) result;
    }

    @Override
    public String toString() {
        return toLocalDate().toString() + 'T' + toLocalTime().toString();
    }

    @Override
    public DateTimeValue adjust(CalendarDate adjustableTemporal) {
        return adjustTo(adjustableTemporal);
    }
}
