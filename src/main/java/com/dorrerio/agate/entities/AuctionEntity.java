package com.dorrerio.agate.entities;

/**
 * Placeholder item of the old homepage auction row; it carries no data.
 */
public class AuctionEntity {
}
