/*
 * Owns the chat UDP socket. It receives datagrams in a loop, keeps only those from the resolved
 * server address, and hands each to the manager's messageHandler as a UTF-8 string in a Bundle.
 * Outgoing packets use the same socket, either directly through sendPacket or on a new
 * UdpSendThread per packet. The loop ends once stopped is set and the socket is closed.
 */
package com.quaveto.goodmonight.ui.chat;

import android.os.Bundle;
import android.os.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class UdpReceiverThread extends Thread {

    DatagramSocket socket;

    InetAddress serverAddress;

    final ChatManager manager;

    public UdpReceiverThread(ChatManager chatManager) {

        this.manager = chatManager;

        // If resolving the host or opening the socket fails, socket stays null and run returns at
        // once.
        try {

            serverAddress = InetAddress.getByName(manager.serverHost);
            // The no-argument constructor binds a free local port, which replies come back to.
            socket = new DatagramSocket();

        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    final void sendPacketAsync(String str) {

        UdpSendThread sendThread = new UdpSendThread(this, str);
        sendThread.start();
    }

    public void sendPacket(String str) {
        try{

            byte[] requestData = str.getBytes("UTF-8");

            DatagramPacket requestPacket = new DatagramPacket(requestData, requestData.length, serverAddress, manager.serverPort);

            socket.send(requestPacket);

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    boolean stopped = false;

    @Override
    public void run() {
        super.run();

        if(socket == null) {
            return;
        }

        try{

            // A datagram longer than 8192 bytes is cut to the buffer size by receive.
            byte[] inputData = new byte[8192];

            while(!stopped) {
                try {
                    DatagramPacket inputPacket = new DatagramPacket(inputData, inputData.length);

                    // Blocks until a packet arrives or close makes it throw; the inner catch then
                    // loops back to the stopped check.
                    socket.receive(inputPacket);

                    // 只处理来自聊天服务器的数据包
                    if(!inputPacket.getAddress().equals(serverAddress)) {
                        // Only the source address is compared, not the port.
                        continue;
                    }

                    Message message = manager.messageHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    // The string is built from the first getLength bytes before the next receive
                    // reuses the buffer.
                    bundle.putString("data", new String(inputPacket.getData(), 0, inputPacket.getLength(), "UTF-8"));
                    message.setData(bundle);
                    manager.messageHandler.sendMessage(message);

                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }
}
