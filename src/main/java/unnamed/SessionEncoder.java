package unnamed;

import java.io.IOException;

/**
 * Writes each session field under its named key.
 */
public final class SessionEncoder implements FieldEncoder {
    public static final SessionEncoder Instance = new SessionEncoder();
    /**
     * These key names are written into the output, so renaming one changes the encoded format.
     */
    public static final FieldKey generator = FieldKey.of("generator");
    public static final FieldKey identifier = FieldKey.of("identifier");
    public static final FieldKey appQualitySessionId = FieldKey.of("appQualitySessionId");
    public static final FieldKey startedAt = FieldKey.of("startedAt");
    public static final FieldKey endedAt = FieldKey.of("endedAt");
    public static final FieldKey crashed = FieldKey.of("crashed");
    public static final FieldKey app = FieldKey.of("app");
    public static final FieldKey user = FieldKey.of("user");
    public static final FieldKey os = FieldKey.of("os");
    public static final FieldKey device = FieldKey.of("device");
    public static final FieldKey events = FieldKey.of("events");
    public static final FieldKey generatorType = FieldKey.of("generatorType");

    @Override
    public final void encode(Object session, Object encoderToUse) throws IOException {
        CrashReport.Session reportSession = (CrashReport.Session) session;
        EncoderContext context = (EncoderContext) encoderToUse;
        context.add(generator, reportSession.getGenerator());
        // The identifier is written as bytes in CrashReport.CHARSET, not as a string.
        byte[] bytes = reportSession.getIdentifier().getBytes(CrashReport.CHARSET);
        context.add(identifier, bytes);
        context.add(appQualitySessionId, reportSession.getAppQualitySessionId());
        // startedAt is written as a long and crashed as a boolean.
        context.addLong(startedAt, reportSession.getStartedAt());
        context.add(endedAt, reportSession.getEndedAt());
        context.addBoolean(crashed, reportSession.isCrashed());
        context.add(app, reportSession.getApp());
        context.add(user, reportSession.getUser());
        context.add(os, reportSession.getOs());
        context.add(device, reportSession.getDevice());
        context.add(events, reportSession.getEvents());
        // generatorType is written as an int.
        context.addInt(generatorType, reportSession.getGeneratorType());
    }
}
