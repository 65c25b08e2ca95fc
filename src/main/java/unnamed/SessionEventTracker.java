package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Per-key accumulator of filter results, held by index: boolean bits with a parallel presence
 * mask, a maximum per sum index, and a list of values per count index.
 */
public final class SessionEventTracker {
    public final EventFilterHost owner;
    public final String key;
    public final boolean temporary;
    public final BitSet bools;
    public final BitSet presentBools;
    public final IndexedMap sums;
    public final IndexedMap counts;
    public FilterResultData filterError;

    /**
     * A tracker built from a key alone starts empty and is marked temporary.
     */
    public SessionEventTracker(EventFilterHost paramHost, String paramString) {
        this.owner = paramHost;
        this.key = paramString;
        this.temporary = true;
        this.bools = new BitSet();
        this.presentBools = new BitSet();
        this.sums = new IndexedMap();
        this.counts = new IndexedMap();
    }

    /**
     * Restores persisted state. Each stored count becomes a one-element list, so later updates can
     * append to it. The tracker is marked non-temporary.
     */
    public SessionEventTracker(EventFilterHost paramHost, String paramString,
                        FilterResultData paramFilterError,
                        BitSet paramBitSet1,
                        BitSet paramBitSet2,
                        IndexedMap paramSums,
                        IndexedMap paramCounts) {
        this.owner = paramHost;
        this.key = paramString;
        this.bools = paramBitSet1;
        this.presentBools = paramBitSet2;
        this.sums = paramSums;
        this.counts = new IndexedMap();
        for (Integer localInteger : (Iterable<Integer>) paramCounts.keySet()) {
            List localList = new ArrayList();
            localList.add((Long) paramCounts.get(localInteger));
            this.counts.put(localInteger, localList);
        }
        this.temporary = false;
        this.filterError = paramFilterError;
    }

    /**
     * Serializes the state under the given index. Sum entries with a null value are dropped. A
     * null counts map is written as an empty list.
     */
    @NonNull
    public final FilterResult toProto(int paramInt) {
        MessageBuilder localBuilder1 = FilterResult.newBuilder();
        localBuilder1.prepareWrite();
        FilterResult.setIndex((FilterResult) localBuilder1.instance, paramInt);
        localBuilder1.prepareWrite();
        FilterResult.setTemporary((FilterResult) localBuilder1.instance, this.temporary);
        // The error field is written only when one is set, so it stays absent rather than null.
        if (this.filterError != null) {
            localBuilder1.prepareWrite();
            FilterResult.setFilterError((FilterResult) localBuilder1.instance, this.filterError);
        }
        MessageBuilder localBuilder2 = FilterResultData.newBuilder();
        ArrayList localArrayList1 = BitSetUtils.toLongList(this.bools);
        localBuilder2.prepareWrite();
        FilterResultData.setBools((FilterResultData) localBuilder2.instance, localArrayList1);
        ArrayList localArrayList2 = BitSetUtils.toLongList(this.presentBools);
        localBuilder2.prepareWrite();
        FilterResultData.setPresentBools((FilterResultData) localBuilder2.instance, localArrayList2);
        IndexedMap localSums = this.sums;
        ArrayList localArrayList4;
        if (localSums == null) {
            localArrayList4 = null;
        } else {
            localArrayList4 = new ArrayList(localSums.size);
            Iterator localIterator1 = localSums.keySet().iterator();
            while (localIterator1.hasNext()) {
                int k = ((Integer) localIterator1.next());
                Long localLong = (Long) localSums.get(k);
                if (localLong != null) {
                    MessageBuilder localBuilder3 = SumEntry.newBuilder();
                    localBuilder3.prepareWrite();
                    SumEntry.setIndex((SumEntry) localBuilder3.instance, k);
                    localBuilder3.prepareWrite();
                    SumEntry.setValue((SumEntry) localBuilder3.instance, localLong.longValue());
                    localArrayList4.add(localBuilder3.build());
                }
            }
        }
        if (localArrayList4 != null) {
            localBuilder2.prepareWrite();
            FilterResultData.setSums((FilterResultData) localBuilder2.instance, localArrayList4);
        }
        IndexedMap localCounts = this.counts;
        ArrayList<Object> localArrayList5;
        List<Object> localList;
        if (localCounts == null) {
            localList = Collections.emptyList();
        } else {
            localArrayList5 = new ArrayList(localCounts.size);
            Iterator localIterator = localCounts.keySet().iterator();
            Object localObject;
            while (localIterator.hasNext()) {
                localObject = localIterator.next();
                MessageBuilder localBuilder = CountEntry.newBuilder();
                int m = (Integer) localObject;
                localBuilder.prepareWrite();
                CountEntry.setIndex((CountEntry) localBuilder.instance, m);
                List<Long> list = (List<Long>) localCounts.get(localObject);
                if (list != null) {
                    // This sorts the stored list in place, so the tracker's own count order
                    // changes as a side effect of serializing.
                    Collections.sort(list);
                    localBuilder.prepareWrite();
                    CountEntry.setValues((CountEntry) localBuilder.instance, list);
                }
                localArrayList5.add(localBuilder.build());
            }
            localList = localArrayList5;
        }
        localBuilder2.prepareWrite();
        FilterResultData.setCounts((FilterResultData) localBuilder2.instance, localList);
        localBuilder1.prepareWrite();
        FilterResult.setData((FilterResult) localBuilder1.instance, (FilterResultData) localBuilder2.build());
        return (FilterResult) localBuilder1.build();
    }

    /**
     * Merges one update at its index. Presence, the boolean, the sum and the count are each
     * applied only when that field is non-null.
     */
    public final void applyUpdate(@NonNull EventUpdate paramUpdate) {
        int i = paramUpdate.getIndex();
        if (paramUpdate.presence != null) {
            this.presentBools.set(i, true);
        }
        Boolean localBoolean = paramUpdate.boolValue;
        if (localBoolean != null) {
            this.bools.set(i, localBoolean);
        }
        if (paramUpdate.sumValue != null) {
            Integer localInteger = i;
            IndexedMap localSums = this.sums;
            Long localLong = (Long) localSums.get(localInteger);
            // Integer division truncates toward zero, so 2999 becomes 2 and -1500 becomes -1.
            long l = paramUpdate.sumValue.longValue() / 1000L;
            // keep the largest value seen for this index
            if ((localLong == null) || (l > localLong.longValue())) {
                localSums.put(localInteger, Long.valueOf(l));
            }
        }
        if (paramUpdate.countValue == null) {
            return;
        }
        IndexedMap localCounts = this.counts;
        Integer localKey = i;
        List localList = (List) localCounts.get(localKey);
        // The list is created on first use, so a reset below always has a list to clear.
        if (localList == null) {
            localList = new ArrayList();
            localCounts.put(localKey, localList);
        }
        if (paramUpdate.resetsCounts()) {
            localList.clear();
        }
        FlagLoader.load();
        ServiceContext localContext = (ServiceContext) this.owner.service;
        // A flagged reset clears the list a second time, independently of the unconditional reset
        // above.
        if ((localContext.config.isFlagEnabled(this.key, Constants.TIMESTAMP_DEDUP)) &&
                (paramUpdate.resetsCountsWhenFlagged())) {
            localList.clear();
        }
        FlagLoader.load();
        // With the flag on, values that are equal after division are stored once. For example,
        // 5001 and 5999 both become 5, so only one entry is kept.
        if (localContext.config.isFlagEnabled(this.key, Constants.TIMESTAMP_DEDUP)) {
            Long localLong1 = paramUpdate.countValue / 1000L;
            if (localList.contains(localLong1)) {
                return;
            }
            localList.add(localLong1);
            return;
        }
        Long localValue = Long.valueOf(paramUpdate.countValue.longValue() / 1000L);
        localList.add(localValue);
    }
}
