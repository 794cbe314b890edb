package de.quanerio.umfrage.utils.tools;

import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics for this plugin. bStats sends its data to its own service only; setting
 * "enabled: false" in plugins/bStats/config.yml turns it off.
 */
public class Metrics extends org.bstats.bukkit.Metrics {

    public Metrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }

    public static class SingleLineChart extends org.bstats.charts.SingleLineChart {

        public SingleLineChart(String chartId, Callable<Integer> callable) {
            super(chartId, callable);
        }
    }
}
