/*
 * An empty interface that declares no methods and only names a type.
 */
package com.calrero.api.security;

public interface Certificate {
}
