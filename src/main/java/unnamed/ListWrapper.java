package unnamed;

import java.util.List;

public interface ListWrapper extends List {

    public void invalidate();

    public Object getFirstItem();

    public List getDelegate();
}
