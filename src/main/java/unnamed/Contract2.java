package unnamed;

public interface Contract2 {

  interface ContractItem {}
}
