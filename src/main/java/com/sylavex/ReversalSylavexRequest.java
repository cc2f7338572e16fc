/*
 * A SylavexRequest with no fields, identified only by its type.
 */
package com.sylavex;

import com.sylavex.common.client.model.SylavexRequest;

public final class ReversalSylavexRequest implements SylavexRequest {}
