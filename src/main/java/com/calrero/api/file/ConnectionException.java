/*
 * Unchecked exception for connection failures, with or without a message.
 */
package com.calrero.api.file;

public class ConnectionException extends RuntimeException{
	private static final long serialVersionUID = 1L;
	public ConnectionException() {
		super();}
	public ConnectionException(String message) {
		super(message);}}
