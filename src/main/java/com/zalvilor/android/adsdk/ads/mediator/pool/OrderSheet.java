/*
 * Keeps a config's units in entries sorted by comparePriority, with orderedEntries as a copy that
 * size, iterator and toString read. reset clears both and re-inserts every unit from the config;
 * remove deletes one unit and rebuilds the copy. SheetIterator walks one fixed list by index.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import com.zalvilor.android.adsdk.ads.logging.AdLog;
import com.zalvilor.android.adsdk.ads.mediator.model.AdConfig;
import com.zalvilor.android.adsdk.ads.mediator.model.AdUnitConfig;

import java.util.LinkedList;

//按优先级排序的广告位表
public class OrderSheet {

    private LinkedList<AdUnitConfig> entries;
    private LinkedList<AdUnitConfig> orderedEntries;

    public OrderSheet() {
        entries = new LinkedList<AdUnitConfig>();
        orderedEntries = new LinkedList<AdUnitConfig>();
    }

    public void reset(AdConfig config) {

        entries.clear();
        orderedEntries.clear();

        addAllFrom(config);
    }

    private void addAllFrom(AdConfig config) {

        for (AdUnitConfig unitConfig : config.getAdUnits().values()) {
            insertSorted(unitConfig);
        }
        orderedEntries.addAll(entries);
    }

    private void insertSorted(AdUnitConfig item) {
        if (item == null) {
            return;
        }
        int where = findInsertIndex(item);
        entries.add(where, item);
    }

    /**
     * Linear scan returning the index of the first entry the item compares greater than or equal
     * to, else the end. An item comparing equal goes before the existing one, so among equal units
     * the one inserted last comes first.
     */
    private int findInsertIndex(AdUnitConfig item) {

        if (entries.size() == 0) {
            return 0;
        }

        for (int i = 0; i < entries.size(); i++) {
            AdUnitConfig existing = entries.get(i);
            if (item.comparePriority(existing) >= 0) {
                return i;
            }
        }

        return entries.size();
    }

    public boolean remove(AdUnitConfig unitConfig) {
        AdLog.info("供给池" + unitConfig.getPoolName() + "移除平台" + unitConfig.getSdkId() + " 的广告位:" + unitConfig.getUnitId());
        boolean removed = entries.remove(unitConfig);
        if (removed) {
            // A new copy list is built instead of editing the old one, so an iterator already
            // handed out keeps walking its own list unchanged.
            orderedEntries = new LinkedList<AdUnitConfig>();
            orderedEntries.addAll(entries);
            return true;
        }

        // Equality failed, so this falls back to matching the unit id; the list is changed only
        // right before returning, so the loop never advances after it.
        for (AdUnitConfig entry : entries) {

            if (entry.getUnitId().equals(unitConfig.getUnitId())) {
                entries.remove(entry);
                orderedEntries = new LinkedList<AdUnitConfig>();
                orderedEntries.addAll(entries);
                return true;
            }
        }
        return false;
    }

    public SheetIterator iterator() {
        return new SheetIterator(orderedEntries);
    }

    public int size() {
        return orderedEntries.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public String toString() {
        return "AdUnitIdOrderSheet{" +
                orderedEntries.toString() +
                "}";
    }

    /**
     * The index starts at 0; next past the end returns null and still advances, so hasNext stays
     * false.
     */
    public static class SheetIterator {

        private LinkedList<AdUnitConfig> items;
        private int index;

        public SheetIterator(LinkedList<AdUnitConfig> items) {
            this.items = items;
        }

        public boolean hasNext() {
            return index < items.size();
        }

        public AdUnitConfig next() {
            AdUnitConfig current;
            if (index >= 0 && index < items.size()) {
                current = items.get(index);
            } else {
                current = null;
            }
            index++;
            return current;
        }

        @Override
        public String toString() {
            return items.toString();
        }

    }

}
