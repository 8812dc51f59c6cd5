/*
 * Performs one request-response exchange over its own short-lived socket. run connects, writes the
 * data, reads a single reply and closes, recording either the reply or an error code. notifyResult
 * is meant to be called once run has finished. It passes a reply to the device dispatcher and then
 * to the listener, or passes the error code to the listener on failure. TcpClient also reads this
 * object's address, data and logger when it sends over its shared connection.
 */
package com.bradavan.dtcloud.device.tcp;

import com.bradavan.dtcloud.DtCloudManager;
import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.device.info.DeviceDispatcher;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TcpRequest implements Runnable {

	/**
	 * Used both as the connect timeout and as the read timeout in run.
	 */
	public static int tcpTimeout = DtCloudManager.getTcpTimeOut();
	
	private static final String tag = TcpRequest.class.getSimpleName();
	private String ip;
	private int port;
	private String mac;
	private byte[] data;
	private Socket socket;
	public TcpManager.ResponseListener listener;
	private InetSocketAddress socketAddress;
	private InputStream inputStream;
	private DataOutputStream outputStream;
	private String errorMessage;
	private int errorCode;
	private boolean failed = false;
	private byte[] responseData = null;
	public LogTracker logger = new LogTracker(tag);
	
	public TcpRequest(String mac, String ip, int port, byte[] data, TcpManager.ResponseListener listener) {
		this.mac = mac;
		this.ip = ip;
		this.port = port;
		this.data = data;
		this.listener = listener;
		logger.trace("hashCode===" + this.hashCode());
	}

	private void closeStreams() {
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public byte[] getData() {
		return data;
	}
	
	public void notifyResult() {
		if (failed) {
			if (listener != null) {
				listener.onFailed(errorCode);
			}
		} else {
			// The reply is dispatched before the listener sees it.
			DeviceDispatcher.getInstance().dispatch(responseData, logger);
			
			if (listener != null) {
				listener.onResponse(mac, responseData);
			}
		}
		logger.trace("handleResult");
		logger.flush();
	}
	
	@Override
	public void run() {
		try {
			logger.trace("run");
			socketAddress = new InetSocketAddress(ip, port);
			socket = new Socket();
			socket.connect(socketAddress, tcpTimeout);
			socket.setSoTimeout(tcpTimeout);
			inputStream = socket.getInputStream();
			outputStream = new DataOutputStream(socket.getOutputStream());
		} catch (Throwable e) {
			System.out.println("tcp_request1: " + e.toString());
			logger.trace("Exception connect : " + e.toString());
			failed = true;
			errorMessage = e.toString();
			// Any connect failure gives 257, replaced by 258 when the connection is refused.
			errorCode = 257;
			if (e instanceof ConnectException) {
				errorCode = 258;
			}
			
			// Closes whatever was opened before the failure and returns without sending.
			closeStreams();
			return;
		}
		
		try {
			outputStream.write(data);
			outputStream.flush();
			String message = new String(data, 0, data.length);
			logger.trace("Send Data : " + message);
			
			byte[] receiveData = new byte[2048];
			// Only the first read is taken as the reply, up to 2048 bytes.
			int length = inputStream.read(receiveData, 0, receiveData.length);
			// At end of stream read returns -1, and copyOfRange(…, 0, -1) throws, so a connection
			// closed at once is recorded as failure 257.
			responseData = java.util.Arrays.copyOfRange(receiveData, 0, length);			
			logger.trace("Receive Data : " + ByteUtils.toHexString(responseData));
		} catch (Throwable e) {
			System.out.println("tcp_request2: " + e.toString());
			failed = true;
			errorMessage = e.toString();
			if (e instanceof SocketTimeoutException) {
				// 259 when no reply arrives within tcpTimeout.
				errorCode = 259;
			} else {
				errorCode = 257;
			}
			logger.trace("Exception receive : " + e.toString());
		}
		closeStreams();
	}
}
