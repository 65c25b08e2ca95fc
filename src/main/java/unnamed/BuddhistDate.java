package unnamed;

/**
 * Date in the Buddhist calendar system, backed by an ISO date whose years are offset by 543.
 */
public final class BuddhistDate extends ChronoDateBase<BuddhistDate> {

    public final IsoDate isoDate;

    /**
     * Constructs an instance from the given ISO date.
     *
     * @param date The date to base this [BuddhistDate] on
     */
    public BuddhistDate(IsoDate date) {
        AccountUtils.checkNotNull(date, "date");
        this.isoDate = date;
    }

    /**
     * Serialization writes a SerializedForm in place of this object.
     */
    private Object writeReplace() {
        return new SerializedForm((byte) 7, this);
    }

    @Override
    public final ValueBounds range(SessionOps nb) {
        // Non-standard fields compute their own range against this date.
        if (!(nb instanceof StandardField)) {
            return nb.rangeRefinedBy(this);
        }
        if (isSupported(nb)) {
            StandardField field = (StandardField) nb;
            int ordinal = field.ordinal();
            // Ordinals 18, 19 and 21 use the ISO date's range, 25 is computed here, all others
            // come from the calendar.
            if (ordinal != 18 && ordinal != 19) {
                if (ordinal == 21) {
                    return this.isoDate.range(nb);
                }
                if (ordinal != 25) {
                    return BuddhistCalendar.INSTANCE.range(field);
                }
                ValueBounds range = StandardField.YEAR.bounds;
                // Upper bound is 543 past the ISO year maximum, or derived from the ISO minimum
                // when the proleptic year is 0 or below.
                return ValueBounds.of(1L, getProlepticYear() <= 0 ? -(range.minimum + 543L) + 1L : 543L + range.maximum);
            }
            return this.isoDate.range(nb);
        }
        throw new UnsupportedFieldException(MessageBuilder.concat("Unsupported field: ", nb));
    }

    @Override
    public final TemporalValue minusTemporal(long j, DateTimeUnit unit) {
        return (BuddhistDate) super.minus(j, unit);
    }

    @Override
    public final ChronoDateTime<BuddhistDate> atTime(TimeOfDay time) {
        return new ChronoDateTimeValue<>(this, time);
    }

    @Override
    public final CalendarSystem getChronology() {
        return BuddhistCalendar.INSTANCE;
    }

    @Override
    public final CalendarEra getEra() {
        return (BuddhistEra) super.getEra();
    }

    @Override
    public final ChronoDate minus(long j, DateTimeUnit unit) {
        return (BuddhistDate) super.minus(j, unit);
    }

    @Override
    public final ChronoDate plusDate(long j, DateTimeUnit unit) {
        return (BuddhistDate) super.plus(j, unit);
    }

    @Override
    public final ChronoDate applyAmount(AmountOfTime amount) {
        return (BuddhistDate) super.applyAmount(amount);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BuddhistDate) {
            // Equality rests only on the ISO date, matching hashCode.
            return this.isoDate.equals(((BuddhistDate) obj).isoDate);
        }
        return false;
    }

    @Override
    public final TemporalValue plusTemporal(long j, DateTimeUnit unit) {
        return (BuddhistDate) super.plus(j, unit);
    }

    @Override
    public final long toEpochDay() {
        return this.isoDate.toEpochDay();
    }

    @Override
    public final int hashCode() {
        BuddhistCalendar.INSTANCE.getClass();
        // XOR with a fixed constant keeps the hash apart from the wrapped ISO date's own hash.
        return this.isoDate.hashCode() ^ 0x8b59791;
    }

    @Override
    public final ChronoDate with(DateAdjuster adjuster) {
        return (BuddhistDate) super.with(adjuster);
    }

    @Override
    public final long getLong(SessionOps nb) {
        if (!(nb instanceof StandardField)) {
            return nb.getFrom(this);
        }
        int ordinal = ((StandardField) nb).ordinal();
        IsoDate localDate = this.isoDate;
        switch (ordinal) {
            case 24:
                // Months counted from year zero: year 2567, month 3 gives 2567 * 12 + 2 = 30806.
                return getProlepticYear() * 12L + localDate.month - 1L;
            case 25:
                int i = getProlepticYear();
                if (i < 1) {
                    // A proleptic year below 1 counts backwards: 0 gives 1, -5 gives 6.
                    return 1 - ((long) i);
                }
                return (long) i;
            case 26:
                return (long) getProlepticYear();
            case 27:
                // 1 when the proleptic year is 1 or more, else 0.
                return getProlepticYear() < 1 ? 0 : 1;
            default:
                return localDate.getLong(nb);
        }
    }

    @Override
    public final ChronoDateBase plus(long j, DateTimeUnit unit) {
        return (BuddhistDate) super.plus(j, unit);
    }

    @Override
    public final ChronoDateBase plusYears(long j) {
        return withIsoDate(this.isoDate.plusYears(j));
    }

    @Override
    public final ChronoDateBase plusMonths(long j) {
        return withIsoDate(this.isoDate.plusMonths(j));
    }

    @Override
    public final ChronoDateBase plusDays(long j) {
        return withIsoDate(this.isoDate.plusDays(j));
    }

    // Buddhist years run 543 ahead of ISO years.
    public final int getProlepticYear() {
        // ISO year 2024 gives 2567.
        return this.isoDate.year + 543;
    }

    @Override
    public final BuddhistDate with(long j, SessionOps sessionOps) {
        if (sessionOps instanceof StandardField) {
            StandardField field = (StandardField) sessionOps;
            // Setting a field to its current value returns this unchanged.
            if (getLong(field) == j) {
                return this;
            }
            int ordinal = field.ordinal();
            IsoDate localDate = this.isoDate;
            switch (ordinal) {
                case 24:
                    BuddhistCalendar.INSTANCE.range(field).checkValidValue(j, field);
                    // Move by the difference between the requested and the current month count.
                    return withIsoDate(localDate.plusMonths(j - (getProlepticYear() * 12L + localDate.month - 1L)));
                case 25:
                case 26:
                case 27: {
                    // Values outside the calendar's range are rejected before conversion.
                    int value = BuddhistCalendar.INSTANCE.range(field).checkValidIntValue(j, field);
                    switch (field.ordinal()) {
                        case 25:
                            if (getProlepticYear() < 1) {
                                // Before year 1 the value counts backwards, so it becomes 1 -
                                // value; then 543 is taken off for the ISO year.
                                value = 1 - value;
                            }
                            value -= 543;
                            return withIsoDate(localDate.withYear(value));
                        case 26:
                            value -= 543;
                            return withIsoDate(localDate.withYear(value));
                        case 27:
                            // Turns proleptic year p into 1 - p: 2567 becomes -2566, ISO year
                            // -3109. Reached only when the value differs from the current one.
                            return withIsoDate(localDate.withYear(-542 - getProlepticYear()));
                        default:
                            return withIsoDate(localDate.with(j, sessionOps));
                    }
                }
                default:
                    break;
            }
            return withIsoDate(localDate.with(j, sessionOps));
        }
        // Non-standard fields adjust this date themselves.
        return sessionOps.adjustInto(this, j);
    }

    public final BuddhistDate withIsoDate(IsoDate date) {
        // An equal ISO date returns this instead of a new instance.
        if (date.equals(this.isoDate)) {
            return this;
        }
        return new BuddhistDate(date);
    }

    @Override
    public final TemporalValue withDateAdjuster(IsoDate date) {
        return (BuddhistDate) super.with((DateAdjuster) date);
    }
}
