package unnamed;

public final class RegisterTriggerTask implements Runnable {
    public final MeasurementService service;

    public RegisterTriggerTask(MeasurementService measurementService) {
        this.service = measurementService;
    }

    @Override
    public final void run() {
        MeasurementService measurementService = this.service;
        EventProcessor eventProcessor = measurementService.eventProcessor;
        MeasurementService.requireInitialized(eventProcessor);
        eventProcessor.flush();
        // Only state 1 goes on. Any other state logs and returns before properties are refreshed
        // or a thread is started.
        if (eventProcessor.getState() != 1L) {
            MeasurementLogger logger = measurementService.logger;
            MeasurementService.requireLogger(logger);
            logger.channel.log("registerTrigger called but app not eligible");
            return;
        }
        ConditionalPropertyManager conditionalPropertyManager = measurementService.propertyManager;
        MeasurementService.requireManager(conditionalPropertyManager);
        conditionalPropertyManager.refresh();
        TriggerAction trigger = conditionalPropertyManager.trigger;
        // The trigger is read after refresh and is skipped when null.
        if (trigger != null) {
            trigger.execute();
        }
        MeasurementService.requireManager(conditionalPropertyManager);
        // Each run starts a new thread and returns without waiting for it.
        new Thread(new TriggerRunnable(conditionalPropertyManager)).start();
    }
}
