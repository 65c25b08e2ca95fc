package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Only months and days are carried; every finer unit getter returns zero, so the serializer sees a
 * calendar period and nothing smaller.
 */
@SerializableWith(with = PeriodSerializer.class)
public final class SerialPeriod extends BasePeriod {
    public final int months;
    public final int days;

    @NotNull
    public static final Companion Companion = new Companion();

    @Override
    public final int getDays() {
        return days;
    }

    @Override
    public final int getWeeks() {
        return 0;
    }

    @Override
    public final int getHours() {
        return 0;
    }

    @Override
    public final int getMinutes() {
        return 0;
    }

    @Override
    public final int getSeconds() {
        return 0;
    }

    @Override
    public final int getMonths() {
        return months;
    }

    @Override
    public final long getNanos() {
        return 0L;
    }

    /**
     * Neither value is range-checked; negative and zero months or days are stored as given.
     */
    public SerialPeriod(int months, int days) {
        this.months = months;
        this.days = days;
    }

    public static final class Companion {
        @NotNull
        public final ValueSerializer<SerialPeriod> serializer() {
            return PeriodSerializer.INSTANCE;
        }
    }
}
