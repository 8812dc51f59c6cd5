/*
 * Sends queued TCP requests over one reusable socket and feeds whatever comes back into the device
 * dispatcher. addRequest puts requests on a bounded queue. A send thread started by the
 * constructor takes them one at a time, connects to the request's address only when no socket is
 * open, and writes the data. Each connect starts a receive thread that dispatches every chunk read
 * until end of stream, an error or a stop. The socket, streams and receive thread are shared
 * fields touched by connect, disconnect and the receive thread. Because a connection stays open
 * across requests, a later request to a different IP or port is written to the existing socket.
 */
package com.bradavan.dtcloud.device.tcp;

import com.bradavan.dtcloud.DtCloudManager;
import com.bradavan.dtcloud.util.LogTracker;
import com.bradavan.dtcloud.util.Logger;
import com.bradavan.dtcloud.device.info.DeviceDispatcher;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;

public class TcpClient {

	/**
	 * Connect timeout, read once from DtCloudManager when the class loads.
	 */
	public static int tcpTimeout = DtCloudManager.getTcpTimeOut();
	/**
	 * Read timeout of 60 seconds; a read idle for longer throws, which ends the receive loop and
	 * disconnects.
	 */
	public static int socketTimeout = 60 * 1000;
	
	private static final String tag = TcpClient.class.getSimpleName();
	private Socket socket;
	private InetSocketAddress socketAddress;
	private InputStream inputStream;
	private DataOutputStream outputStream;
	private ReceiveThread receiveThread;
	private SendThread sendThread;
	private ArrayBlockingQueue<TcpRequest> requestQueue = new ArrayBlockingQueue<TcpRequest>(30);
	private String socketId;

	public TcpClient() {
		sendThread = new SendThread();
		sendThread.start();
	}

	private boolean connect(TcpRequest tcpRequest) {
		boolean connected = false;
		try {
			socketAddress = new InetSocketAddress(tcpRequest.getIp(), tcpRequest.getPort());
			socket = new Socket();
			socket.connect(socketAddress, tcpTimeout);
			socket.setSoTimeout(socketTimeout);
			inputStream = socket.getInputStream();
			outputStream = new DataOutputStream(socket.getOutputStream());
			// The socket's string form identifies this connection in logs and in its receive
			// thread.
			socketId = socket.toString();
			
			connected = true;
			Logger.log(tag, "TcpSocket connect successfully: " + socket.toString());
			receiveThread = new ReceiveThread(socketId);
			receiveThread.startReceiving();
		} catch (Throwable e) {
			e.printStackTrace();
			tcpRequest.logger.trace("TcpSocket connect Exception: " + e.toString());
			// On any failure the partly built connection is torn down and false is returned, so
			// the send thread skips writing this request.
			disconnect();
		}
		return connected;
	}
	
	private boolean isConnected() {
		boolean isConnected = false;
		// Socket.isConnected stays true after a connect even once the socket is closed, so it is
		// disconnect nulling the field that makes this false again.
		if (socket != null && socket.isConnected()) {
			isConnected = true;
		}
		return isConnected;
	}
	
	private boolean sendData(TcpRequest tcpRequest) {
		boolean sended = false;
		try {
			outputStream.write(tcpRequest.getData());
			outputStream.flush();
			String message = new String(tcpRequest.getData(), 0, tcpRequest.getData().length);
			tcpRequest.logger.trace("TcpSocket Send Data : " + message);
		} catch (Throwable e) {
			tcpRequest.logger.trace("TcpSocket send Exception: " + e.toString());
			// A failed write drops the connection, so the next request reconnects.
			disconnect();
		}
		return sended;
	}

	/**
	 * Synchronized on the client, the same lock the receive thread takes before it disconnects.
	 */
	private synchronized void disconnect() {
		Logger.log(tag, "TcpSocket disconnect: " + socketId);
		try {
			if (receiveThread != null) {
				// The receive thread is flagged before the socket closes, so when its blocked read
				// then fails it sees stopped and leaves the fields alone.
				receiveThread.stopReceiving();
				receiveThread = null;
			}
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

	/**
	 * The send thread is interrupted, so a take() waiting on an empty queue ends and the loop
	 * sees the stop flag.
	 */
	public void closeClient() {
		disconnect();
		if (sendThread != null) {
			sendThread.stopSending();
			sendThread = null;
		}
	}
	
	public void addRequest(TcpRequest tcpRequest) {
		synchronized (requestQueue) {
			// add throws IllegalStateException instead of blocking when 30 requests are already
			// waiting.
			requestQueue.add(tcpRequest);
			Logger.log(tag, "addTcpSendRequest: " + tcpRequest.hashCode() + ", remain: " + requestQueue.size());
		}
	}

	private class ReceiveThread extends Thread {
		boolean stopped = false;
		String socketId;

		public ReceiveThread(String socketId) {
			setName("TcpSocket-ReceiveThread-" + System.currentTimeMillis());
			this.socketId = socketId;
		}

		public void startReceiving() {
			this.start();
		}

		public void stopReceiving() {
			stopped = true;
		}

		@Override
		public void run() {
			Logger.log(tag, "TcpSocket receive start: " + socketId);
			try {
				byte[] receiveData = new byte[2048];
				// Each read takes up to 2048 bytes, so a message split across reads is dispatched
				// as separate chunks.
				int length = inputStream.read(receiveData, 0, receiveData.length);
				// read returns -1 at end of stream, which ends the loop.
				while (length > 0 && !stopped) {
					byte[] receiveMsg = java.util.Arrays.copyOfRange(receiveData, 0, length);
					Logger.log(tag, "TcpSocket receive data length: " + length);
					DeviceDispatcher.getInstance().dispatch(receiveMsg, new LogTracker("TcpReceive"));
					length = inputStream.read(receiveData, 0, receiveData.length);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// At end of stream or on an error, ends its own connection only: once stopped, the
			// fields may already hold a newer connection.
			synchronized (TcpClient.this) {
				if (!stopped) {
					disconnect();
				}
			}
		}
	}
	
	private class SendThread extends Thread {
		volatile boolean stopped = false;
		
		public SendThread() {
			setName("TcpSocket-SendThread-" + System.currentTimeMillis());
		}
		
		public void stopSending() {
			stopped = true;
			interrupt();
		}
		
		@Override
		public void run() {
			while (!stopped) {
				try {
					// Blocks until a request is queued.
					TcpRequest tcpRequest = requestQueue.take();
					tcpRequest.logger.trace("run");
					boolean isConnected = isConnected();
					if (isConnected) {
						tcpRequest.logger.trace("connect has exist");
					} else {
						// Connects to this request's IP and port.
						isConnected = connect(tcpRequest);
					}
					if (isConnected) {
						sendData(tcpRequest);
					}
					tcpRequest.logger.flush();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}
}
