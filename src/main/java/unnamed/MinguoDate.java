package unnamed;

/**
 * A date in the Minguo calendar system.
 */
public final class MinguoDate extends BaseChronoDate<MinguoDate> {
    /**
     * Backing ISO date; every calculation delegates to it. The Minguo year is the ISO year minus
     * 1911.
     */
    public final IsoDate date;

    public MinguoDate(IsoDate date) {
        AccountUtils.requireNonNull(date, "date");
        this.date = date;
    }

    /**
     * Serialization goes through a SerializedForm tagged 5 rather than through this class
     * directly.
     */
    private Object writeReplace() {
        return new SerializedForm((byte) 5, this);
    }

    /**
     * The range of valid values for the specified field.
     */
    @Override
    public final FieldRange range(DateField field) {
        if (field instanceof DateTimeField) {
            if (isSupported(field) ) {
                DateTimeField chronoField = (DateTimeField) field;
                int ordinal = chronoField.ordinal();
                // Ordinals 18, 19 and 21 take their ranges from the ISO date, 25 is computed here,
                // and all others come from the calendar.
                if (ordinal != 18 && ordinal != 19 && ordinal != 21) {
                    if (ordinal != 25) {
                        return MinguoCalendar.INSTANCE.range(chronoField);
                    }
                    FieldRange yearRange = DateTimeField.YEAR.range;
                    // The year-of-era range depends on the era: for the ISO maximum of 999,999,999
                    // the current era reaches 999,999,999 - 1911.
                    return FieldRange.of(1L,  getProlepticYear() <= 0 ? -yearRange.minSmallest + 1912 : yearRange.maxLargest - 1911);
                }
                return this.date.range(field);
            }
            throw new UnsupportedFieldException(LambdaStringBuilder.concat("Unsupported field: ", field));
        }
        // Fields that are not DateTimeField compute their own range against this date.
        return field.rangeRefinedBy((MinguoDate) this);
    }

    @Override
    public final TemporalObject minus(long amount, DateUnit unit) {
        return (MinguoDate) super.minusDate(amount, unit);
    }

    @Override
    public final ChronoDateTime<MinguoDate> atTime(TimeOfDay time) {
        return new ChronoDateTimeImpl<>(this, time);
    }

    @Override
    public final CalendarSystem getChronology() {
        return MinguoCalendar.INSTANCE;
    }

    @Override
    public final CalendarEra getEra() {
        return (MinguoEra) super.getEra();
    }

    @Override
    public final ChronoDate minusDate(long amount, DateUnit unit) {
        return (MinguoDate) super.minusDate(amount, unit);
    }

    @Override
    public final ChronoDate plusDate(long amount, DateUnit unit) {
        return (MinguoDate) super.plusInChronology(amount, unit);
    }

    @Override
    public final ChronoDate adjustDate(DateAmount amount) {
        return (MinguoDate) super.adjustDate(amount);
    }

    @Override
    public final TemporalObject plus(long amount, DateUnit unit) {
        return (MinguoDate) super.plusInChronology(amount, unit);
    }

    @Override
    public final BaseChronoDate plusInChronology(long amount, DateUnit unit) {
        return (MinguoDate) super.plusInChronology(amount, unit);
    }

    @Override
    public final BaseChronoDate plusDays(long days) {
        // The day, month and year arithmetic all runs on the ISO date, and withIsoDate reuses this
        // instance when the date is unchanged.
        return withIsoDate(this.date.addDays(days));
    }

    @Override
    public final BaseChronoDate plusMonths(long months) {
        return withIsoDate(this.date.addMonths(months));
    }

    @Override
    public final BaseChronoDate plusYears(long years) {
        return withIsoDate(this.date.addYears(years));
    }

    /**
     * For example, ISO 2024 gives 113, and ISO 1911 gives 0, which falls in the earlier era.
     */
    public final int getProlepticYear() {
        return this.date.year - 1911;
    }

    @Override
    public final ChronoDate adjustTo(DateAdjuster adjuster) {
        return (MinguoDate) super.adjustTo(adjuster);
    }

    @Override
    public final TemporalObject adjustToDate(IsoDate isoDate) {
        return (MinguoDate) super.adjustTo((DateAdjuster) isoDate);
    }

    public final MinguoDate withIsoDate(IsoDate isoDate) {
        if (isoDate.equals(this.date)) {
            return this;
        }
        return new MinguoDate(isoDate);
    }

    @Override
    public final long getLong(DateField field) {
        if (field instanceof DateTimeField) {
            switch (((DateTimeField) field).ordinal()) {
                case 24:
                    // Proleptic month count: Minguo year 113, month 3 gives 113*12 + 2 = 1358.
                    return (getProlepticYear() * 12L) + this.date.month - 1L;
                case 25:

                    int prolepticYear = getProlepticYear();
                    // Before year 1, the era year counts backward: proleptic 0 is year 1 of the
                    // earlier era, and -1 is year 2.
                    if (prolepticYear < 1) {
                        prolepticYear = 1 - prolepticYear;
                    }
                    return prolepticYear;
                case 26:
                    return getProlepticYear();
                case 27:
                    // Era 1 covers proleptic year 1 onward, and era 0 covers everything before it.
                    return  getProlepticYear() < 1 ? 0 : 1;
                default:
                    return this.date.getLong(field);
            }
        }
        return field.getFrom(this);
    }

    @Override
    public final long toEpochDay() {
        return this.date.toEpochDay();
    }

    @Override
    public final int hashCode() {
        // The constant is XORed in so this hash differs from that of the bare ISO date.
        return this.date.hashCode() ^ 0x89605dcf;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MinguoDate) {
            MinguoDate other = (MinguoDate) obj;
            return this.date.equals(other.date);
        }
        return false;
    }

    @Override
    public final MinguoDate with(long value, DateField field) {
        if (field instanceof DateTimeField) {
            DateTimeField chronoField = (DateTimeField) field;
            // Setting a field to the value it already has returns this instance without
            // validation.
            if (getLong(chronoField) == value) {
                return this;
            }
            int ordinal = chronoField.ordinal();
            IsoDate isoDate = this.date;
            if (ordinal == 24) {
                MinguoCalendar chronology = MinguoCalendar.INSTANCE;
                chronology.range(chronoField).checkValidValue(value, chronoField);
                // The value is validated, then the date moves by its difference from the current
                // proleptic month; for example, 1358 to 1360 adds two months.
                return withIsoDate(isoDate.addMonths(value - ((getProlepticYear() * 12L) + isoDate.month - 1L)));
            } else if (ordinal != 25 && ordinal != 26 && ordinal != 27) {
                return withIsoDate(isoDate.with(value, field));
            } else {
                int year = MinguoCalendar.INSTANCE.range(chronoField).checkValidIntValue(value, chronoField);
                int ordinal2 = chronoField.ordinal();
                if (ordinal2 == 25) {
                    if (getProlepticYear() < 1) {
                        // Within the earlier era, year-of-era 1 maps back to proleptic year 0.
                        year = 1 - year;
                    }
                    return withIsoDate(isoDate.withYear(1911 + year));
                } else if (ordinal2 == 26) {
                    return withIsoDate(isoDate.withYear(1911 + year));
                } else {
                    if (ordinal2 != 27) {
                        return withIsoDate(isoDate.with(value, field));
                    }
                    // Switching era mirrors the year around the boundary: proleptic 113 becomes
                    // 1912 - 113 = 1799 in ISO, which is proleptic -112.
                    return withIsoDate(isoDate.withYear(1912 - getProlepticYear()));
                }
            }
        }
        // Fields outside DateTimeField apply themselves to this date.
        return field.adjustInto(this, value);
    }
}
