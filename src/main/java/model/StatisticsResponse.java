package model;

/**
 * The data of the statistics server's answer; no field of it is read.
 */
public class StatisticsResponse {
}
