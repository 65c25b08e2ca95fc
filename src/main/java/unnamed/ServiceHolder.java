package unnamed;

public final class ServiceHolder {

    public final RemoteService service;

    public ServiceHolder() {
        // The service is created once per holder.
        RemoteService service = ServiceRegistry.instance.create(RemoteService.class);
        this.service = service;
    }

}
