package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;

public final class LoadEventsCallback implements EventStore.DatabaseCallback {
    public final EventStore store;
    public final EventQuery query;

    public LoadEventsCallback(EventStore eventStore, EventQuery eventQuery) {
        this.store = eventStore;
        this.query = eventQuery;
    }

    @Override
    public final Object apply(final Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        EventStore eventStore = this.store;
        EventQuery eventQuery = this.query;
        QuotaConfig quotaConfig = eventStore.quota;
        ArrayList arrayList = eventStore.queryEvents(sQLiteDatabase, eventQuery, quotaConfig.getLimit());
        // Fill the remaining quota with events from the other sources.
        for (EventSource eventSource : EventSource.values()) {
            if (eventSource != eventQuery.source) {
                // The limit shrinks by what is already loaded. For example, a limit of 100 with 60
                // loaded asks the next source for 40.
                int limit = quotaConfig.getLimit() - arrayList.size();
                // Once the quota is met, the remaining sources are not queried.
                if (limit <= 0) {
                    break;
                }
                arrayList.addAll(eventStore.queryEvents(sQLiteDatabase, eventQuery.withSource(eventSource), limit));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds an id list such as "event_id IN (3,7,9)", with commas only between ids.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append(((EventRecord) arrayList.get(i)).getEventId());
            if (i < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor query = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long j = query.getLong(0);
                // Metadata rows are grouped into one set per event id.
                Set set = (Set) hashMap.get(j);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(j, set);
                }
                set.add(new EventStore.EventMetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            query.close();
        }
        // Attach the loaded metadata to the matching events.
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            EventRecord eventRecord = (EventRecord) listIterator.next();
            if (hashMap.containsKey(eventRecord.getEventId())) {
                EventParams.EventParamsBuilder builder = eventRecord.getParams().toBuilder();
                for (EventStore.EventMetadataEntry eventMetadataEntry : (Set<EventStore.EventMetadataEntry>) hashMap.get(eventRecord.getEventId())) {
                    builder.put(eventMetadataEntry.name, eventMetadataEntry.value);
                }
                // Matching events are replaced in place by new entries with the merged params.
                // Events without metadata stay as loaded.
                listIterator.set(new EventEntry(eventRecord.getEventId(), eventRecord.getOrigin(), builder.build()));
            }
        }
        return arrayList;
    }
}
